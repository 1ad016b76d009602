// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): an object that releases what it holds.
package it.midetra.talk.eime.core.foundations.objects;

public interface Disposable {
    void dispose();
}
