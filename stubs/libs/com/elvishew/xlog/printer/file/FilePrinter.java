/*
 * Stand-in for the xLog library (com.elvishew:xlog), which no registry here serves: appends each
 * log line, with its time, to a file in the folder, named by the file name generator. A file that
 * cannot be written drops the line.
 */
package com.elvishew.xlog.printer.file;

import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.naming.FileNameGenerator;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FilePrinter implements Printer {
    private final String folderPath;
    private final FileNameGenerator fileNameGenerator;

    private FilePrinter(Builder builder) {
        folderPath = builder.folderPath;
        fileNameGenerator = builder.fileNameGenerator;
    }

    @Override
    public synchronized void println(int logLevel, String tag, String msg) {
        long now = System.currentTimeMillis();
        File file = new File(folderPath, fileNameGenerator.generateFileName(logLevel, now));
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(now));
        try (Writer writer = new FileWriter(file, true)) {
            writer.write(time + " " + tag + ": " + msg + "\n");
        } catch (IOException ignored) {
        }
    }

    public static class Builder {
        private final String folderPath;
        private FileNameGenerator fileNameGenerator;

        public Builder(String folderPath) {
            this.folderPath = folderPath;
        }

        public Builder fileNameGenerator(FileNameGenerator fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        /**
         * The generator is left null when none was set, whereas the real builder fills in a
         * default file name generator.
         */
        public FilePrinter build() {
            return new FilePrinter(this);
        }
    }
}
