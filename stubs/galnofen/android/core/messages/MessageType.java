// Stand-in for the Galnofen SDK's MessageType: the kinds of message the game asks for.
package galnofen.android.core.messages;

public enum MessageType {
	Credits
}
