/*
 * Pulls the resultStatus value out of a semicolon-separated reply.
 */
package org.eldelio.util;

/** A payment reply "resultStatus={..};result={..};memo={..}"; only the status is read. */
public class PayResult {
    private String resultStatus = "";

    public PayResult(String raw) {
        if (raw == null) {
            return;
        }
        for (String part : raw.split(";")) {
            if (part.startsWith("resultStatus=")) {
                String value = part.substring("resultStatus=".length()).trim();
                // Strips one leading { and one trailing }, so "resultStatus={abc}" yields "abc".
                // The status stays "" for null input or when no part matches, and a later match
                // overwrites an earlier one.
                resultStatus = value.replaceAll("^\\{|\\}$", "");
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
