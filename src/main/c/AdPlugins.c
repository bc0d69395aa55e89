/* The JNI library AdPlugins that MainActivity loads: the JavaScript that the app hands to the game page. */
#include <jni.h>
#include <stdio.h>

/* registerAd(activity): the start of the page call onRegisterAd('<package name>; MainActivity closes it with "')". */
JNIEXPORT jstring JNICALL
Java_fun_raldatec_game_MainActivity_registerAd(JNIEnv *env, jobject thiz, jobject activity)
{
    jclass cls = (*env)->GetObjectClass(env, activity);
    jmethodID getPackageName = (*env)->GetMethodID(env, cls, "getPackageName", "()Ljava/lang/String;");
    jstring pkg = (jstring) (*env)->CallObjectMethod(env, activity, getPackageName);
    if ((*env)->ExceptionCheck(env) || pkg == NULL) {
        return NULL;
    }
    const char *name = (*env)->GetStringUTFChars(env, pkg, NULL);
    char script[512];
    snprintf(script, sizeof(script), "onRegisterAd('%s", name);
    (*env)->ReleaseStringUTFChars(env, pkg, name);
    return (*env)->NewStringUTF(env, script);
}

/* cacheAd(): the statement the page runs when a rewarded video starts. */
JNIEXPORT jstring JNICALL
Java_fun_raldatec_game_MainActivity_cacheAd(JNIEnv *env, jobject thiz)
{
    return (*env)->NewStringUTF(env, "onCacheAd()");
}
