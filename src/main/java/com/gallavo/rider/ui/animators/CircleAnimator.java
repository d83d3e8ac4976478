/*
 * Empty class with no fields or methods, so it holds no animation logic.
 */
package com.gallavo.rider.ui.animators;

public class CircleAnimator {
}
