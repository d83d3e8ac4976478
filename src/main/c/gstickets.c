/*
 * gstickets: fare rules and ticket expiry for com.gallavo.drateza.TicketUtilities.
 *
 * A fare code (the values of the schematic's "expirations" map) is one letter and a count:
 *   S<seconds>  ER_SIMPLE          expires that many seconds after activation, e.g. "S9000"
 *   D<days>     ER_END_OF_DAY      expires at the end of the n-th service day, e.g. "D1", "D7"
 *   M<months>   ER_END_OF_MONTH    expires at the end of the n-th calendar month, e.g. "M1"
 *   Y<years>    ER_END_OF_YEAR     expires at the end of the n-th calendar year, e.g. "Y1"
 *   F5          ER_SPECIAL_5_DAY   expires at the end of the fifth weekday (Monday to Friday)
 * A service day ends at the end-of-day hour given to initialize (local time): a ticket used
 * before that hour counts for the previous day. Times are milliseconds since the epoch.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

enum { ER_SIMPLE = 0, ER_END_OF_DAY = 1, ER_END_OF_MONTH = 2, ER_END_OF_YEAR = 3,
       ER_SPECIAL_5_DAY = 4, ER_INVALID = -1 };

static int end_of_day_hour = 0;

/* Reads a fare code into its rule type and count; ER_INVALID for anything else. */
static int parse_fare_code(JNIEnv *env, jstring code, long *count) {
    int rule = ER_INVALID;
    const char *s;
    char *end;
    if (code == NULL || (s = (*env)->GetStringUTFChars(env, code, NULL)) == NULL) return ER_INVALID;
    *count = strtol(s + (s[0] ? 1 : 0), &end, 10);
    if (s[0] && s[1] >= '0' && s[1] <= '9' && *end == '\0' && *count > 0) {
        switch (s[0]) {
        case 'S': rule = ER_SIMPLE; break;
        case 'D': rule = ER_END_OF_DAY; break;
        case 'M': rule = ER_END_OF_MONTH; break;
        case 'Y': rule = ER_END_OF_YEAR; break;
        case 'F': rule = *count == 5 ? ER_SPECIAL_5_DAY : ER_INVALID; break;
        }
    }
    (*env)->ReleaseStringUTFChars(env, code, s);
    return rule;
}

/* The local service date of t, as a struct tm at midnight of that date. */
static struct tm service_date(time_t t) {
    struct tm tm;
    localtime_r(&t, &tm);
    if (tm.tm_hour < end_of_day_hour) tm.tm_mday -= 1;
    tm.tm_hour = tm.tm_min = tm.tm_sec = 0;
    tm.tm_isdst = -1;
    mktime(&tm);
    return tm;
}

/* The end of the service date tm (normalized by mktime) in milliseconds. */
static jlong end_of(struct tm tm) {
    tm.tm_mday += 1;
    tm.tm_hour = end_of_day_hour;
    tm.tm_min = tm.tm_sec = 0;
    tm.tm_isdst = -1;
    return (jlong) mktime(&tm) * 1000;
}

static jlong expiration(int rule, long count, jlong activation) {
    struct tm day = service_date((time_t) (activation / 1000));
    switch (rule) {
    case ER_SIMPLE:
        return activation + (jlong) count * 1000;
    case ER_END_OF_DAY:
        day.tm_mday += count - 1;
        return end_of(day);
    case ER_END_OF_MONTH:
        day.tm_mon += count;
        day.tm_mday = 0; /* the last day of the month before */
        return end_of(day);
    case ER_END_OF_YEAR:
        day.tm_year += count;
        day.tm_mon = 0;
        day.tm_mday = 0;
        return end_of(day);
    case ER_SPECIAL_5_DAY:
        for (count = 0;; day.tm_mday++) {
            day.tm_isdst = -1;
            mktime(&day);
            if (day.tm_wday != 0 && day.tm_wday != 6 && ++count == 5) return end_of(day);
        }
    }
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_gallavo_drateza_TicketUtilities_initialize(
        JNIEnv *env, jclass cls, jint endOfDayHour, jobjectArray versionInfo) {
    if (endOfDayHour < 0 || endOfDayHour > 23) return JNI_FALSE;
    end_of_day_hour = endOfDayHour;
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_gallavo_drateza_TicketUtilities_shutdown(JNIEnv *env, jclass cls) {
    end_of_day_hour = 0;
}

JNIEXPORT jint JNICALL Java_com_gallavo_drateza_TicketUtilities_getFareRuleType_1impl(
        JNIEnv *env, jclass cls, jstring planCode) {
    long count;
    return parse_fare_code(env, planCode, &count);
}

/* Nominal length of the fare in milliseconds (months as 30 days, years as 365); -1 if invalid. */
JNIEXPORT jlong JNICALL Java_com_gallavo_drateza_TicketUtilities_getFareDuration(
        JNIEnv *env, jclass cls, jstring fareCode) {
    static const jlong unit[] = { 1000LL, 86400000LL, 30 * 86400000LL, 365 * 86400000LL, 86400000LL };
    long count;
    int rule = parse_fare_code(env, fareCode, &count);
    return rule == ER_INVALID ? -1 : unit[rule] * count;
}

/* A ticket not yet activated (time 0) has no expiration and has not expired; an unknown fare
 * code gives an invalid ticket that has expired. */
JNIEXPORT jobject JNICALL Java_com_gallavo_drateza_TicketUtilities_getTicketExpiration(
        JNIEnv *env, jclass cls, jstring fareCode, jlong activation) {
    long count;
    int rule = parse_fare_code(env, fareCode, &count);
    jlong expires = rule == ER_INVALID || activation <= 0 ? 0 : expiration(rule, count, activation);
    struct timespec now;
    jclass type = (*env)->FindClass(env, "com/gallavo/drateza/TicketUtilities$TicketExpiration");
    jmethodID init;
    if (type == NULL || (init = (*env)->GetMethodID(env, type, "<init>", "(IJJZZ)V")) == NULL) return NULL;
    clock_gettime(CLOCK_REALTIME, &now);
    jboolean expired = rule == ER_INVALID
            || (activation > 0 && (jlong) now.tv_sec * 1000 + now.tv_nsec / 1000000 > expires);
    return (*env)->NewObject(env, type, init, (jint) rule, activation, expires, expired,
                             (jboolean) (rule != ER_INVALID));
}
