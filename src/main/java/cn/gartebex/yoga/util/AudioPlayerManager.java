/*
 * Declares an empty class with no fields, methods or behavior.
 */
package cn.gartebex.yoga.util;

public class AudioPlayerManager {
}
