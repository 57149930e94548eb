// Stand-in for the Zendesk Support SDK (not served here): who the user is to support.
package zendesk.core;

public interface Identity {
}
