/*
 * Turns gzip-compressed text, given either as raw bytes or as a Base64 string, back into a String
 * by decompressing it and reading it as UTF-8.
 */
package net.galviza.support.util;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import net.galviza.support.component.logger.Logger;

public class EntityUtil {

    public static String gzipToString(String str) {
        byte[] dst = Base64.decode(str, Base64.NO_WRAP);
        return gzipToString(dst);
    }

    /**
     * Reads the decompressed text line by line and joins the lines without separators, so "a\nb"
     * comes back as "ab". Any IOException, including one raised for input that is not gzip data,
     * is logged, and the method then returns null.
     */
    public static String gzipToString(byte[] dst) {
        String result = null;
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(dst);
            GZIPInputStream gZIPInputStream = new GZIPInputStream(bais);
            InputStreamReader inputStreamReader = new InputStreamReader(gZIPInputStream, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();

            String line;
            try {
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                }
            } finally {
                gZIPInputStream.close();
            }

            bais.close();
            gZIPInputStream.close();
            inputStreamReader.close();
            bufferedReader.close();

            result = stringBuilder.toString();

        } catch (IOException e) {
            Logger.e(e);
        }

        return result;
    }

}
