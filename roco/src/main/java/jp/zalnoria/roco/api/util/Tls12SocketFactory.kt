/*
 * Wraps another SSL socket factory: each createSocket overload delegates its arguments unchanged,
 * then narrows the new socket's protocols. Cipher suite queries pass straight through, so only the
 * protocol list differs from the delegate.
 */
package jp.zalnoria.roco.api.util

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

/**
 * Hands on to [delegate] and enables TLS 1.2 on every socket it makes, for devices where it is off by default.
 */
class Tls12SocketFactory(private val delegate: SSLSocketFactory) : SSLSocketFactory() {
    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites
    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites
    /**
     * This overload layers TLS over an already connected socket, and autoClose decides whether
     * closing the TLS socket also closes that underlying one.
     */
    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket = patch(delegate.createSocket(s, host, port, autoClose))
    override fun createSocket(host: String, port: Int): Socket = patch(delegate.createSocket(host, port))
    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket = patch(delegate.createSocket(host, port, localHost, localPort))
    override fun createSocket(host: InetAddress, port: Int): Socket = patch(delegate.createSocket(host, port))
    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket = patch(delegate.createSocket(address, port, localAddress, localPort))

    /**
     * Sockets that are not SSLSockets pass through unchanged. On SSL sockets the enabled list
     * becomes TLSv1.2 alone, so TLS 1.0 and 1.1 are switched off on every socket made here.
     */
    private fun patch(socket: Socket): Socket {
        (socket as? SSLSocket)?.enabledProtocols = arrayOf("TLSv1.2")
        return socket
    }
}
