package main.jni;

public class Libgame {
    public native String jniGet(); // 本地方法
    public native void jniSet(String s);
    static {
        // Runs once at class initialization, so native methods are linked before any instance
        // exists.
        System.loadLibrary("Libgame"); // 加载本地库
    }
    
    public static void main(String[] args) {
        Libgame jni_InvokeStaticMethod_MethodObject = new Libgame();
        String str = jni_InvokeStaticMethod_MethodObject.jniGet();
        System.out.println(str);
        jni_InvokeStaticMethod_MethodObject.jniSet("hello world");
    }
}
