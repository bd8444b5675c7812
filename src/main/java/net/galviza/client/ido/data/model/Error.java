/*
 * Holds an error response deserialized by Gson: a single error code, an optional description and a
 * list of typed Message entries. toString turns whichever of these is present into one user-facing
 * string, using app string resources for known message types and as a last fallback.
 */
package net.galviza.client.ido.data.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import net.galviza.client.ido.IdoApp;
import net.galviza.client.ido.R;
import net.galviza.support.util.Validate;

public class Error {

    private String error;

    @SerializedName("error_description")
    private String description;
    private ArrayList<Message> errors;

    public String getError() {
        return error;
    }

    public ArrayList<Message> getErrors() {
        return errors;
    }

    /**
     * Returns true when either the error code or the message list is missing, so an object holding
     * only messages still reports empty; hasError and hasErrors test each part separately.
     */
    public boolean isEmpty(){
        return TextUtils.isEmpty(error) || Validate.isEmpty(errors);
    }

    public boolean hasError() {
        return !TextUtils.isEmpty(error);
    }

    public boolean hasErrors() {
        return !Validate.isEmpty(errors);
    }

    /**
     * Takes the first available source: description, then error, then the messages, then a generic
     * resource string. Example: a ValidationError with subject birthDate followed by an untyped
     * message with text x gives the birth-date resource string, a newline, then x, because a known
     * type discards everything built before it.
     */
    @Override
    public String toString() {
        if (!TextUtils.isEmpty(description)) {
            return description;
        }
        else if (!TextUtils.isEmpty(error)) {
            return error;
        }
        else if (!Validate.isEmpty(errors)) {
            StringBuilder errorMsg = new StringBuilder();
            // Ensures a newline goes only between entries, never before the first.
            boolean next = true;
            for (Message message : errors) {
                if (next) {
                    next = false;
                }
                else {
                    errorMsg.append("\n");
                }
                errorMsg.append(message.getMessage());
                // Type comparisons are exact and case-sensitive; a message with a null type always
                // keeps its plain text.
                if (message.getType()!=null && message.getType().equals("DuplicateUidError")) {
                    errorMsg = new StringBuilder();
                    errorMsg.append(IdoApp.getContext().getString(R.string.error_duplicate_uid,message.getMessage()));
                }
                else if (message.getType()!=null && message.getType().equals("ValidationError") && "birthDate".equals(message.getSubject())) {
                    errorMsg = new StringBuilder();
                    errorMsg.append(IdoApp.getContext().getString(R.string.error_birth_date));
                }
                else if (message.getType()!=null && message.getType().equals("InvalidTokenError")) {
                    errorMsg = new StringBuilder();
                    errorMsg.append(IdoApp.getContext().getString(R.string.error_unknown));
                }
                else if (message.getType()!=null && message.getType().equals("UnknownIdentifierError")) {
                    errorMsg = new StringBuilder();
                    errorMsg.append(IdoApp.getContext().getString(R.string.login_not_found));
                }

            }
            return errorMsg.toString();
        }
        else {
            return IdoApp.getContext().getString(R.string.error_global);
        }
    }

    public static class Message {
        private String type;
        private String subject;
        private String message;

        public String getType() {
            return type;
        }

        public String getMessage() {
            return message;
        }

        public String getSubject() {
            return subject;
        }

        @Override
        public String toString() {
            return message;
        }
    }

}
