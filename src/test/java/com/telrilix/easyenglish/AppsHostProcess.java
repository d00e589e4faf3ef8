package com.telrilix.easyenglish;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/** Runs the stand-in apps host (stubs/apps-host) as its own process and makes it the JVM's HTTP proxy. */
final class AppsHostProcess {

    private static Process process;

    private AppsHostProcess() {
    }

    /** Starts the server on a free port and returns the port. */
    static int start() throws IOException {
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/apps-host/AppsHost.java", "0", "stubs/apps-host")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        String port = line.substring(line.lastIndexOf(' ') + 1);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        return Integer.parseInt(port);
    }

    static void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        process.destroy();
    }
}
