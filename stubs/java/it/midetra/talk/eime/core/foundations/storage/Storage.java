// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): gives the directory managers of the SDK's downloads.
package it.midetra.talk.eime.core.foundations.storage;

public class Storage {
    public static DirectoryManager getDirectoryManager(DirectoryManager.Directory directory) {
        return new DirectoryManager(directory);
    }
}
