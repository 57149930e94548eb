// Stand-in for the Zendesk Support SDK (not served here): keeps the identity that support sees.
package zendesk.core;

public enum Zendesk {
  INSTANCE;

  private Identity identity;

  public void setIdentity(Identity identity) {
    this.identity = identity;
  }

  public Identity getIdentity() {
    return identity;
  }
}
