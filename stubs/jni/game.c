/* Stand-in for the game's native cocos2d-x core (libgame.so): each call writes one line naming it. */
#include <jni.h>
#include <stdio.h>

static void say(const char *call) { fprintf(stderr, "game: %s\n", call); }

JNIEXPORT void JNICALL Java_com_cyrinix_g1_g1_endDirectorJNI(JNIEnv *env, jclass c) { say("endDirector"); }
JNIEXPORT void JNICALL Java_com_cyrinix_g1_g1_backToCoverJNI(JNIEnv *env, jclass c) { say("backToCover"); }
JNIEXPORT void JNICALL Java_com_cyrinix_g1_channel_ChannelUtil_gamePauseJNI(JNIEnv *env, jclass c) { say("pause"); }
JNIEXPORT void JNICALL Java_com_cyrinix_g1_channel_ChannelUtil_gameResumeJNI(JNIEnv *env, jclass c) { say("resume"); }
