/*
 * Stand-in for the publisher's SDK (see OctoMob): a purchase that went through. The stand-in
 * never makes one, as it answers every purchase unpaid.
 */
package octomob.octomobsdk.features.billing;

public class Transaction {
}
