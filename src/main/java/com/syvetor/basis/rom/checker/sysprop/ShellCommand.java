/*
 * Runs external commands whose strings come from StringDecryptor and reads their standard output.
 * One command's output is parsed whole as a Properties file; for the other, only the first line is
 * read, as a single value.
 */
package com.syvetor.basis.rom.checker.sysprop;

import com.syvetor.vipgift.StringDecryptor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class ShellCommand {

    /**
     * Errors only print a stack trace, so the caller gets whatever was loaded, possibly an empty
     * Properties.
     */
    public static Properties readSystemProperties() {
        Properties props = new Properties();
        try {
            Process process = Runtime.getRuntime().exec(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            InputStream stream = process.getInputStream();
            props.load(stream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return props;
    }

    /**
     * Returns the first output line, or null when the command prints nothing or an IOException
     * occurs; the key is appended directly to the command string.
     */
    public static String getSystemProperty(String key) {
        String line;
        BufferedReader input = null;
        try {
            Process p = Runtime.getRuntime().exec(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + key);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            Logger.error(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + key, ex);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Logger.error(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), e);
                }
            }
        }
        return line;
    }

}
