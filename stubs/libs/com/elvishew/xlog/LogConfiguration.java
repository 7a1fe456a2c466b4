/*
 * Stand-in for the xLog library (com.elvishew:xlog), which no registry here serves: the log
 * configuration, of which only the tag is kept. nt(), nst() and nb() turn off the thread, stack
 * trace and border decorations, which this stand-in never adds.
 */
package com.elvishew.xlog;

public class LogConfiguration {
    final String tag;

    private LogConfiguration(Builder builder) {
        tag = builder.tag;
    }

    public static class Builder {
        private String tag = "X-LOG";

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder nt() {
            return this;
        }

        public Builder nst() {
            return this;
        }

        public Builder nb() {
            return this;
        }

        public LogConfiguration build() {
            return new LogConfiguration(this);
        }
    }
}
