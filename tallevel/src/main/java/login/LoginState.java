package login;

/** State interface of the user service. */
interface LoginState {
  // marker interface
}
