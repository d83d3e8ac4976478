/*
 * Declares an empty manager class with no fields or methods.
 */
package com.gallavo.drateza.providers;

public class AgencySynchronizationManager {
}
