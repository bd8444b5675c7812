/*
 * Static logging facade that forwards every call to one shared LoggerPrinter held in a static
 * field, so settings changed through getPrinter apply to all callers.
 */
package net.galviza.support.component.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Logger {

    /**
     * Priority levels with the same values as android.util.Log, from VERBOSE 2 to ASSERT 7; no
     * method here reads them.
     */
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int ASSERT = 7;

    private static LoggerPrinter printer = new LoggerPrinter();

    /**
     * Private, so the class is used only through its static methods.
     */
    private Logger() {
    }

    /**
     * Returns the field itself, so changes made to it affect every later call.
     */
    public static LoggerPrinter getPrinter() {
        return printer;
    }

    public static void d(@NonNull String message) {
        printer.d(message);
    }

    public static void d(@Nullable Object object) {
        printer.d(object);
    }

    public static void e(@NonNull String message) {
        printer.e(message);
    }

    public static void e(@NonNull Throwable e) {
        printer.e(e);
    }

    public static void i(@NonNull String message) {
        printer.i(message);
    }

    public static void v(@NonNull String message) {
        printer.v(message);
    }

    public static void w(@NonNull String message) {
        printer.w(message);
    }

    public static void wtf(@NonNull String message) {
        printer.wtf(message);
    }

    public static void wtf(@NonNull Throwable e) {
        printer.wtf(e);
    }

    public static void json(@NonNull String json) {
        printer.json(json);
    }

    public static void xml(@NonNull String xml) {
        printer.xml(xml);
    }
}
