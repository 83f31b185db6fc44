/*
 * Java side of a JNI binding: string getter and setter implemented in the native library Libgame;
 * main reads, prints, then sets a string.
 */
package main.jni;

public class Libgame {
    public native String jniGet(); // 本地方法
    public native void jniSet(String s);
    static {
        // Runs at class load, before any native call; an unfound library raises
        // UnsatisfiedLinkError.
        System.loadLibrary("Libgame"); // 加载本地库
    }
    
    public static void main(String[] args) {
        Libgame libgame = new Libgame();
        String str = libgame.jniGet();
        System.out.println(str);
        libgame.jniSet("hello world");
    }
}
