package net.galviza.support.component.logger;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/** Writes the {@link Logger} messages to android.util.Log, pretty-printing json and xml. */
public class LoggerPrinter {

    private static final String TAG = "Logger";
    private static final int CHUNK_SIZE = 4000;
    private static final int JSON_INDENT = 2;

    public void d(String message) {
        log(Logger.DEBUG, message, null);
    }

    public void d(Object object) {
        String message;
        if (object == null) {
            message = "null";
        } else if (object.getClass().isArray()) {
            message = Arrays.deepToString(new Object[]{object});
            message = message.substring(1, message.length() - 1);
        } else {
            message = object.toString();
        }
        log(Logger.DEBUG, message, null);
    }

    public void e(String message) {
        log(Logger.ERROR, message, null);
    }

    public void e(Throwable throwable) {
        log(Logger.ERROR, throwable == null ? null : throwable.getMessage(), throwable);
    }

    public void i(String message) {
        log(Logger.INFO, message, null);
    }

    public void v(String message) {
        log(Logger.VERBOSE, message, null);
    }

    public void w(String message) {
        log(Logger.WARN, message, null);
    }

    public void wtf(String message) {
        log(Logger.ASSERT, message, null);
    }

    public void wtf(Throwable throwable) {
        log(Logger.ASSERT, throwable == null ? null : throwable.getMessage(), throwable);
    }

    public void json(String json) {
        if (TextUtils.isEmpty(json)) {
            d("Empty/Null json content");
            return;
        }
        try {
            json = json.trim();
            if (json.startsWith("{")) {
                d(new JSONObject(json).toString(JSON_INDENT));
            } else if (json.startsWith("[")) {
                d(new JSONArray(json).toString(JSON_INDENT));
            } else {
                e("Invalid Json: " + json);
            }
        } catch (JSONException ex) {
            e(ex.getMessage() + "\n" + json);
        }
    }

    public void xml(String xml) {
        if (TextUtils.isEmpty(xml)) {
            d("Empty/Null xml content");
            return;
        }
        try {
            Source xmlInput = new StreamSource(new StringReader(xml));
            StreamResult xmlOutput = new StreamResult(new StringWriter());
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            transformer.transform(xmlInput, xmlOutput);
            d(xmlOutput.getWriter().toString().replaceFirst(">", ">\n"));
        } catch (TransformerException ex) {
            e(ex.getMessage() + "\n" + xml);
        }
    }

    private void log(int priority, String message, Throwable throwable) {
        if (message == null) {
            message = "null";
        }
        if (throwable != null) {
            message = message + "\n" + Log.getStackTraceString(throwable);
        }
        for (int start = 0; start < message.length() || start == 0; start += CHUNK_SIZE) {
            String chunk = message.substring(start, Math.min(message.length(), start + CHUNK_SIZE));
            if (priority == Logger.ASSERT) {
                Log.wtf(TAG, chunk);
            } else {
                Log.println(priority, TAG, chunk);
            }
        }
    }
}
