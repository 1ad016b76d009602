/*
 * Three PDF states: JSON failure, PDF ready, or PDF not ready.
 */
package billing2;

public enum PdfStatus {
	FAIL_JSON,
	READY_PDF,
	UNREADY_PDF,
}
