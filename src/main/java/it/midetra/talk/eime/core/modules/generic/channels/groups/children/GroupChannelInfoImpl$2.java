/*
 * Result wrapper that completes the caller's result with null when its own success value is null.
 * A non-null success is passed to GroupChannelInfoImpl._access$000 with the same caller result,
 * and failures are forwarded with their error.
 */
package it.midetra.talk.eime.core.modules.generic.channels.groups.children;

import it.midetra.talk.eime.core.foundations.callback.Result;

class GroupChannelInfoImpl$2 extends Result
{
  private final GroupChannelInfoImpl info;

  GroupChannelInfoImpl$2(GroupChannelInfoImpl info, Result result)
  {
    this.info = info;
    this.result = result;
  }

  public void onSuccess(Object obj)
  {
    if (obj == null)
    {
      if (this.result != null)
        this.result.success(null);
      return;
    }
    GroupChannelInfoImpl._access$000(this.info, this.result);
  }

  public void onFail(Object err)
  {
    if (this.result != null)
      this.result.failure(err);
  }

  /**
   * May be null; each use checks it before calling.
   */
  private final Result result;
}
