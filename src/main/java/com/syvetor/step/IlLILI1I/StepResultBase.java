/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.syvetor.step.IlLILI1I;

public class StepResultBase {
}
