// Stand-in for the maker's dialogs (not served): takes a Fad7's button clicks.
package haibison.android.fad7;

import android.os.Messenger;

public interface MessengerProvider<T> {

    Messenger getMessenger(T fad7);

}
