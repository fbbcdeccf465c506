/*
 * Checked exception holding a type label; titleText builds a title saying that label could not be
 * read.
 */
package io.github.ixtetor.quilt_bisect.plugin;

public class InvalidCommunicationFileStateException extends Exception {
    public final String type;

    public InvalidCommunicationFileStateException(String type) {
        this.type = type;
    }

    public String titleText() {
        return "In bisect, but unable to read " + type + ".";
    }
}
