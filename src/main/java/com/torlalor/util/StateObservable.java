/*
 * Connection listener that stores the latest state, tells its observers of every state event, and
 * routes results and retries to the MainController. State 1 uploads the login history. States 3
 * and 4, and the log messages "ErrorState", "NoNetworkState" and "runtime", each schedule a later
 * retry. Mode is a plain stored value with no effect here.
 */
package com.torlalor.util;

import com.torlalor.MainController;
import com.torlalor.connection.ConnectionListener;
import com.torlalor.result.RequestResult;

import java.util.Observable;

public class StateObservable extends Observable
  implements ConnectionListener
{
  private MainController host;
  private int state;
  private int mode;

  public StateObservable(MainController host)
  {
    this.host = host;
  }

  public void setState(int state) {
    this.state = state;
  }

  public int getState() {
    return state;
  }

  @Override
  public void onStateEvent(int state, int errorCode)
  {
    setState(state);
    // notifyObservers does nothing unless setChanged came first. Observers get no argument and
    // must read getState.
    super.setChanged();
    super.notifyObservers();
    if (state == 1)
      host.sessionController.uploadLoginHistory();

    if ((state == 4) || (state == 3))
      host.networkStateMachine.retryLater();
  }

  @Override
  public void onResult(RequestResult result)
  {
    host.dispatchResult(result);
  }

  @Override
  public void onLog(String logMessage)
  {
    // A null log message throws here.
    if (logMessage.equals("ErrorState"))
      host.networkStateMachine.retryLater();
    else if (logMessage.equals("NoNetworkState"))
      host.networkStateMachine.retryLater();
    else if (logMessage.equals("runtime"))
      host.networkStateMachine.retryLater();
  }

  public int getMode()
  {
    return mode;
  }

  public void setMode(int mode)
  {
    this.mode = mode;
  }
}
