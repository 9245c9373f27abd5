package com.torlalor.statemachine;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A hierarchical state machine. Messages are processed one at a time on the machine's own
 * thread: the current state gets each message first, and a state that returns false passes it
 * to its parent. A message that no state handles is dropped. transitionTo takes effect after
 * processMessage returns: the states the machine leaves get exit() (innermost first), the states
 * it enters get enter() (outermost first).
 */
public class StateMachine {

	/** The number of log records kept. */
	private static final int LOG_SIZE = 20;

	private final Handler handler;
	private final Map<State, State> parents = new HashMap<State, State>();
	private final LinkedList<LogRec> logRecs = new LinkedList<LogRec>();
	private State initialState;
	private volatile State currentState;
	private State destState;

	protected StateMachine(String name) {
		HandlerThread thread = new HandlerThread(name);
		thread.start();
		handler = new Handler(thread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				processMsg(msg);
			}
		};
	}

	/**
	 * @param parent the parent state, or null for a root state
	 */
	protected void addState(State state, State parent) {
		parents.put(state, parent);
	}

	protected void setInitialState(State state) {
		initialState = state;
	}

	/**
	 * Makes the initial state current and enters it and its parents on the machine's thread,
	 * before any message is processed.
	 */
	protected void start() {
		currentState = initialState;
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (State s : pathFromRoot(initialState)) {
					s.enter();
				}
			}
		});
	}

	protected void sendMessage(int what) {
		handler.sendMessage(handler.obtainMessage(what));
	}

	protected void sendMessage(int what, Object obj) {
		handler.sendMessage(handler.obtainMessage(what, obj));
	}

	public void sendMessageDelayed(int what, long delayMillis) {
		handler.sendMessageDelayed(handler.obtainMessage(what), delayMillis);
	}

	/**
	 * Moves to the state once the message being processed is done. Only for use inside
	 * processMessage.
	 */
	public void transitionTo(State state) {
		destState = state;
	}

	protected State getCurrentState() {
		return currentState;
	}

	/**
	 * @return the number of log records held: one for each handled message, the last LOG_SIZE
	 *         at most
	 */
	public synchronized int getLogRecCount() {
		return logRecs.size();
	}

	/**
	 * @param index 0 for the oldest record held, getLogRecCount() - 1 for the newest
	 * @return the record, or null when index is out of range
	 */
	public synchronized LogRec getLogRec(int index) {
		return index >= 0 && index < logRecs.size() ? logRecs.get(index) : null;
	}

	private void processMsg(Message msg) {
		State received = currentState;
		State state = received;
		while (state != null && !state.processMessage(msg)) {
			state = parents.get(state);
		}
		if (state != null) {
			synchronized (this) {
				logRecs.add(new LogRec(received));
				if (logRecs.size() > LOG_SIZE) {
					logRecs.removeFirst();
				}
			}
		}
		if (destState != null) {
			State dest = destState;
			destState = null;
			List<State> from = pathFromRoot(received);
			List<State> to = pathFromRoot(dest);
			int common = 0;
			while (common < from.size() && common < to.size() && from.get(common) == to.get(common)) {
				common++;
			}
			// a transition to the current state leaves and re-enters it
			if (dest == received) {
				common--;
			}
			for (int i = from.size() - 1; i >= common; i--) {
				from.get(i).exit();
			}
			currentState = dest;
			for (int i = common; i < to.size(); i++) {
				to.get(i).enter();
			}
		}
	}

	private List<State> pathFromRoot(State state) {
		LinkedList<State> path = new LinkedList<State>();
		for (State s = state; s != null; s = parents.get(s)) {
			path.addFirst(s);
		}
		return new ArrayList<State>(path);
	}

	/**
	 * A handled message and the state the machine was in when it arrived.
	 */
	public static class LogRec {

		private final State state;

		LogRec(State state) {
			this.state = state;
		}

		public State getState() {
			return state;
		}
	}
}
