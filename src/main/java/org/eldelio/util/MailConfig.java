/*
 * Holds the settings and contents of one outgoing mail, filled through setters and read back
 * through getters. toProperties turns only the host, the port and the auth flag into the mail.smtp
 * properties used by JavaMail. Sender, recipient, subject, body, credentials and attachments stay
 * on this object for the caller to read.
 */
package org.eldelio.util;

import java.util.Properties;

public class MailConfig {
  /**
   * 发件箱的邮件服务器地址.
   */
  private String host;

  /**
   * 发件箱邮件服务器端口
   */
  private String port = "25";
  
  /**
   * 是否需要认证
   */
  private boolean auth = false;

  /**
   * 发件人邮箱地址.
   */
  private String sender;
  
  /**
   * 收件人邮箱地址.
   */
  private String recipient;
  
  /**
   * 邮件主题.
   */
  private String subject;

  /**
   * 邮件内容.
   */
  private String body;
  
  /**
   * 如果需要身份认证，发件人邮箱用户名.
   */
  private String username;
  
  /**
   * 如果需要身份认证，发件人邮箱密码.
   */
  private String password;
  
  /**
   * 邮箱附件
   */
  private String[] attachments;
  
  /**
   * Set the host first: Properties is a Hashtable, and a Hashtable rejects a null value with
   * NullPointerException. With no other setters called, the port is "25" and auth is "false".
   */
  public Properties toProperties() {
    Properties properties = new Properties();
    properties.put("mail.smtp.host", host);
    properties.put("mail.smtp.port", port);
    properties.put("mail.smtp.auth", auth ? "true" : "false");

    return properties;
  }

  public void setHost(String host) {
    this.host = host;
  }
  
  public void setAuth(boolean auth) {
    this.auth = auth;
  }

  /**
   * The array is stored as given, not copied, so later changes by the caller show through.
   */
  public void setAttachments(String[] attachments) {
    this.attachments = attachments;
  }
  
  public String getHost() {
    return host;
  }

  public void setPort(String port) {
    this.port = port;
  }

  public String getPort() {
    return port;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public boolean isAuth() {
    return auth;
  }
  
  public void setSubject(String subject) {
    this.subject = subject;
  }

  public String[] getAttachments() {
    return attachments;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public String getUsername() {
    return username;
  }

  public void setRecipient(String recipient) {
    this.recipient = recipient;
  }

  public String getSubject() {
    return subject;
  }

  public void setBody(String body) {
    this.body = body;
  }

  public String getPassword() {
    return password;
  }

  public void setSender(String sender) {
    this.sender = sender;
  }

  public String getRecipient() {
    return recipient;
  }
  
  public String getBody() {
    return body;
  }

  public String getSender() {
    return sender;
  }
  
}
