/*
 * Abstract type with no members of its own; everything comes from p_2.
 */
package app.task;

import w0.p_2;

abstract public class BaseTask extends p_2 {
}
