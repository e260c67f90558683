/*
 * Stand-in for the app's bundled native merge (libMergeVid with its own ffmpeg build), which
 * can't be had: MergeVideoActivity.mergeVid(String...) runs Debian's ffmpeg with the given
 * command line, whose first element stands for the program name, and returns its exit status.
 */
#include <jni.h>
#include <spawn.h>
#include <stdlib.h>
#include <sys/wait.h>
#include <fcntl.h>

extern char **environ;

JNIEXPORT jint JNICALL
Java_seton_video_merger_MergeVideoActivity_mergeVid(JNIEnv *env, jclass cls, jobjectArray commands)
{
    jsize n = (*env)->GetArrayLength(env, commands);
    char **argv = calloc(n + 1, sizeof(char *));
    jstring *strings = calloc(n, sizeof(jstring));
    argv[0] = "ffmpeg";
    for (jsize i = 1; i < n; i++) {
        strings[i] = (jstring) (*env)->GetObjectArrayElement(env, commands, i);
        argv[i] = (char *) (*env)->GetStringUTFChars(env, strings[i], NULL);
    }
    /* ffmpeg reads keys from stdin; the library it replaces has none */
    posix_spawn_file_actions_t actions;
    posix_spawn_file_actions_init(&actions);
    posix_spawn_file_actions_addopen(&actions, 0, "/dev/null", O_RDONLY, 0);
    pid_t pid;
    int status = -1;
    if (posix_spawnp(&pid, "ffmpeg", &actions, NULL, argv, environ) == 0) {
        if (waitpid(pid, &status, 0) == pid) {
            status = WIFEXITED(status) ? WEXITSTATUS(status) : -1;
        } else {
            status = -1;
        }
    }
    posix_spawn_file_actions_destroy(&actions);
    for (jsize i = 1; i < n; i++) {
        (*env)->ReleaseStringUTFChars(env, strings[i], argv[i]);
    }
    free(strings);
    free(argv);
    return status;
}
