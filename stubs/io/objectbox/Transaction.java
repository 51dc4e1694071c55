// Small working replacement of ObjectBox 1.x (io.objectbox): the transaction a cursor belongs to; the store's lock does the isolation.
package io.objectbox;

/**
 * No commit, abort or close here, unlike ObjectBox's Transaction.
 */
public class Transaction {
    Transaction() {
    }
}
