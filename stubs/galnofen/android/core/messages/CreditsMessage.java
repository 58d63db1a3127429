// Stand-in for the Galnofen SDK's CreditsMessage: coins the player earned through offers.
package galnofen.android.core.messages;

public class CreditsMessage implements Message {
	private final int credits;

	public CreditsMessage(int credits) {
		this.credits = credits;
	}

	public MessageType getType() {
		return MessageType.Credits;
	}

	public int getCredits() {
		return credits;
	}
}
