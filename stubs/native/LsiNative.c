/*
 * Stand-in for the browser's part of the native library LsiNative, which cannot be had: the
 * ICMP echo ("ping") behind com.jalrifen.cimdata.LSIInterface. ping returns 0 when the host
 * replies, 1 when no reply comes in time, 2 when the host answers with another ICMP message
 * and -1 when the host is unreachable (or the address is not an IPv4 address).
 * It uses an unprivileged ICMP datagram socket where the system allows one, else a raw socket.
 */
#include <jni.h>
#include <arpa/inet.h>
#include <netinet/in.h>
#include <netinet/ip.h>
#include <netinet/ip_icmp.h>
#include <poll.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <unistd.h>

#define TIMEOUT_MS 200

static int sock = -1;       /* the socket opened by openSocket, if any */
static int sockIsRaw = 0;
static unsigned short sequence = 0;

static int openIcmp(int *isRaw)
{
    int s = socket(AF_INET, SOCK_DGRAM, IPPROTO_ICMP);
    *isRaw = 0;
    if (s < 0) {
        s = socket(AF_INET, SOCK_RAW, IPPROTO_ICMP);
        *isRaw = 1;
    }
    return s;
}

static unsigned short checksum(const void *data, int length)
{
    const unsigned short *words = data;
    unsigned long sum = 0;
    for (; length > 1; length -= 2)
        sum += *words++;
    if (length == 1)
        sum += *(const unsigned char *) words;
    sum = (sum >> 16) + (sum & 0xffff);
    sum += sum >> 16;
    return (unsigned short) ~sum;
}

static long now(void)
{
    struct timeval tv;
    gettimeofday(&tv, NULL);
    return tv.tv_sec * 1000L + tv.tv_usec / 1000;
}

static int echo(int s, int isRaw, struct in_addr to)
{
    struct sockaddr_in target;
    struct icmphdr request;
    unsigned short id = (unsigned short) getpid();
    unsigned short seq = ++sequence;
    long deadline;

    memset(&target, 0, sizeof target);
    target.sin_family = AF_INET;
    target.sin_addr = to;
    memset(&request, 0, sizeof request);
    request.type = ICMP_ECHO;
    request.un.echo.id = htons(id);
    request.un.echo.sequence = htons(seq);
    request.checksum = checksum(&request, sizeof request);
    if (sendto(s, &request, sizeof request, 0, (struct sockaddr *) &target, sizeof target) < 0)
        return -1;

    deadline = now() + TIMEOUT_MS;
    for (;;) {
        unsigned char packet[1500];
        struct sockaddr_in from;
        socklen_t fromLength = sizeof from;
        struct pollfd pfd = { s, POLLIN, 0 };
        const struct icmphdr *reply;
        long left = deadline - now();
        ssize_t n;

        if (left <= 0 || poll(&pfd, 1, (int) left) <= 0)
            return 1;
        n = recvfrom(s, packet, sizeof packet, 0, (struct sockaddr *) &from, &fromLength);
        if (n < 0)
            return -1;
        reply = (const struct icmphdr *) packet;
        if (isRaw) {
            int headerLength = (packet[0] & 0x0f) * 4;
            if (n < headerLength + (ssize_t) sizeof *reply)
                continue;
            reply = (const struct icmphdr *) (packet + headerLength);
        }
        if (reply->type == ICMP_DEST_UNREACH)
            return -1;
        if (from.sin_addr.s_addr != to.s_addr || reply->type == ICMP_ECHO)
            continue;       /* another host's packet, or our own request seen on loopback */
        if (reply->type != ICMP_ECHOREPLY)
            return 2;
        if (ntohs(reply->un.echo.sequence) == seq && (!isRaw || ntohs(reply->un.echo.id) == id))
            return 0;
    }
}

JNIEXPORT void JNICALL Java_com_jalrifen_cimdata_LSIInterface_openSocket(JNIEnv *env, jobject self)
{
    if (sock < 0)
        sock = openIcmp(&sockIsRaw);
}

JNIEXPORT void JNICALL Java_com_jalrifen_cimdata_LSIInterface_closeSocket(JNIEnv *env, jobject self)
{
    if (sock >= 0)
        close(sock);
    sock = -1;
}

JNIEXPORT jint JNICALL Java_com_jalrifen_cimdata_LSIInterface_ping(JNIEnv *env, jobject self, jstring ip)
{
    struct in_addr to;
    const char *address = (*env)->GetStringUTFChars(env, ip, NULL);
    int valid = inet_pton(AF_INET, address, &to);
    int s = sock, isRaw = sockIsRaw, result;

    (*env)->ReleaseStringUTFChars(env, ip, address);
    if (valid != 1)
        return -1;
    if (s < 0 && (s = openIcmp(&isRaw)) < 0)
        return -1;
    result = echo(s, isRaw, to);
    if (s != sock)
        close(s);
    return result;
}
