// Stand-in for the Galnofen SDK's Listeners: the callbacks of ads, takeovers, messages and offers.
package galnofen.android.core.plugin;

import android.view.View;

import java.util.List;

import galnofen.android.core.exception.GalnofenException;
import galnofen.android.core.messages.Message;

public class Listeners {
	public interface AdListener {
		public void onBannerFailed(String errorMessage);

		public void onBannerLoaded(View bannerView);

		public void onBannerClosed(View bannerView);
	}

	public interface TakeoverListener {
		public void didFinishedLoadingTakeover();

		public void didFailedToLoadTakeover();

		public boolean shouldShowTakeover();

		public void onDismissTakeover();
	}

	public interface MessagesListener {
		public void onMessagesReceived(List<Message> messages);

		public void onMessagesFailed(GalnofenException e);
	}

	public interface OffersListener extends MessagesListener, TakeoverListener {
	}
}
