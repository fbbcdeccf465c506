// Stand-in for Minecraft's Util (intermediary class_156): the operating system "opens" a link by printing it.
package net.minecraft;

import java.net.URI;

public class class_156 {
    public static OperatingSystem method_668() {
        return new OperatingSystem();
    }

    public static class OperatingSystem {
        public void method_673(URI uri) {
            System.out.println("opened link: " + uri);
        }
    }
}
