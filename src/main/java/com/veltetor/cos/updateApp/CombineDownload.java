/*
 * Declares the class with no fields and no methods.
 */
package com.veltetor.cos.updateApp;

public class CombineDownload {
}
