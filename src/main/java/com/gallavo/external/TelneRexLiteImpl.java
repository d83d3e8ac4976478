package com.gallavo.external;

/**
 * The TriMet app's ITelneRex: the same bridge, used for initialize, results and show(null).
 */
public class TelneRexLiteImpl extends TelneRexImpl {
}
