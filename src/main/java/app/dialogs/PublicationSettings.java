/*
 * Read-only publication settings added on top of IssueInfo: service name, versions, schedule,
 * preview URL and feature switches.
 */
package app.dialogs;

public interface PublicationSettings extends IssueInfo {
    boolean getEnableSmart();

    String getExpungeVersion();

    int getIssueVersion();

    String getPreviewUrl();

    String getSchedule();

    String getServiceName();

    boolean hasSupplements();

    boolean isRadioSupported();
}
