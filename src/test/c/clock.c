/*
 * The test JVMs' wall clock (README, "Build and test"): preloaded into each test JVM, this shifts what
 * clock_gettime answers for the real-time clock by the milliseconds held in the file named by
 * TEST_CLOCK_FILE (8 bytes, native order; zeroed when the JVM starts). That clock is the one the app
 * reads (System.currentTimeMillis, Calendar, Date, and libgstickets' expiry); the monotonic clocks
 * that timers and waits use are left alone. A test moves the clock with org.trimet.mt.mobiletickets.Clock.
 */
#define _GNU_SOURCE
#include <dlfcn.h>
#include <fcntl.h>
#include <stdint.h>
#include <stdlib.h>
#include <sys/mman.h>
#include <time.h>
#include <unistd.h>

static volatile int64_t *offset_ms;

__attribute__((constructor)) static void map_offset(void) {
    const char *path = getenv("TEST_CLOCK_FILE");
    int fd = path == NULL ? -1 : open(path, O_RDWR | O_CREAT | O_TRUNC, 0644);
    if (fd < 0) return;
    if (ftruncate(fd, sizeof(int64_t)) == 0) {
        void *map = mmap(NULL, sizeof(int64_t), PROT_READ, MAP_SHARED, fd, 0);
        if (map != MAP_FAILED) offset_ms = map;
    }
    close(fd);
}

int clock_gettime(clockid_t id, struct timespec *ts) {
    static int (*real)(clockid_t, struct timespec *);
    if (real == NULL) real = (int (*)(clockid_t, struct timespec *)) dlsym(RTLD_NEXT, "clock_gettime");
    int result = real(id, ts);
    if (result == 0 && offset_ms != NULL && (id == CLOCK_REALTIME || id == CLOCK_REALTIME_COARSE)) {
        int64_t ns = (int64_t) ts->tv_sec * 1000000000 + ts->tv_nsec + *offset_ms * 1000000;
        ts->tv_sec = ns / 1000000000;
        ts->tv_nsec = ns % 1000000000;
    }
    return result;
}
