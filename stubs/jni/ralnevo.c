/* Stand-in for the engine's native library: hands each event raised by ralnevo to the engine
 * stand-in (Cocos2dxActivity.onScriptEvent), which logs it under the tag JS. */
#include <jni.h>

JNIEXPORT void JNICALL Java_org_ralnevo_lib_core_ralnevo_nativeRaiseRalneVoEvent(
        JNIEnv *env, jclass cls, jstring sdk, jstring event, jstring payload)
{
    jclass engine = (*env)->FindClass(env, "org/cocos2dx/lib/Cocos2dxActivity");
    if (engine == NULL)
        return;
    jmethodID method = (*env)->GetStaticMethodID(env, engine, "onScriptEvent",
            "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
    if (method == NULL)
        return;
    (*env)->CallStaticVoidMethod(env, engine, method, sdk, event, payload);
}
