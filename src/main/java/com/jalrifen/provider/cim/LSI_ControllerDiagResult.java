/*
 * Diagnostic result type with no members beyond those of DiagnosticResult.
 */
package com.jalrifen.provider.cim;

public class LSI_ControllerDiagResult extends DiagnosticResult {

}
