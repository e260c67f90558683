package unnamed;

/**
 * Stand-in for the push service's received notification.
 */
public class PushNotification {

    public int notificationId;
    public Payload payload = new Payload();

    public static class Payload {
        public String launchUrl;
    }
}
