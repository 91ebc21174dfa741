// Stand-in for the Facebook SDK's GameRequestContent.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only message, data and recipients; the SDK's GameRequestContent also has title, action
 * type, object id and filters.
 */
public class GameRequestContent {
    private final String message;
    private final String data;
    private final List<String> recipients;

    private GameRequestContent(Builder builder) {
        message = builder.message;
        data = builder.data;
        recipients = builder.recipients;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public List<String> getRecipients() {
        return recipients;
    }

    public static class Builder {
        private String message;
        private String data;
        private List<String> recipients = new ArrayList<>();

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setData(String data) {
            this.data = data;
            return this;
        }

        public Builder setRecipients(List<String> recipients) {
            this.recipients = recipients;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(this);
        }
    }
}
