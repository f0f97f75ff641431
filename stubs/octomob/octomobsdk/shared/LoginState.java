/*
 * Stand-in for the publisher's SDK (see OctoMob): signed out, signed in as a guest, or with an
 * account.
 */
package octomob.octomobsdk.shared;

public enum LoginState {
    NONE,
    GUEST,
    USER
}
