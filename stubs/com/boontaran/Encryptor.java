/* Stand-in written for this project: the com.boontaran helper library cannot be had. */
package com.boontaran;

/**
 * Makes the check value that DataManager keeps beside a saved int.
 */
public interface Encryptor {
	public String encrypt(int value, long keyHash);
}
