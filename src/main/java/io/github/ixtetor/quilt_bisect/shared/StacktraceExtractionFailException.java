/*
 * A checked exception with no message or cause; it signals failure by type alone.
 */
package io.github.ixtetor.quilt_bisect.shared;

public class StacktraceExtractionFailException extends Exception {
}
