/* Stand-in for the game's native side (libLibgame.so): it holds one string, empty at first. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static char *held;

JNIEXPORT jstring JNICALL Java_main_jni_Libgame_jniGet(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, held ? held : "");
}

JNIEXPORT void JNICALL Java_main_jni_Libgame_jniSet(JNIEnv *env, jobject self, jstring s) {
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    free(held);
    held = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
    fprintf(stderr, "Libgame: %s\n", held);
}
