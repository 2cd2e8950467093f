-- Stand-in setup of the chat server the app logs in to: Debian's prosody, plain c2s on
-- 127.0.0.1:5222 for the service name "tjut", accounts kept as plain files under the data dir
-- given in PROSODY_DATA (the API stand-in writes them). Smack 3.2.1 can't do SCRAM or modern TLS,
-- so PLAIN auth without encryption is allowed. privacy_lists (Debian's prosody-modules) keeps the
-- privacy list that the app's temporary-chat setting sends.
local data = os.getenv("PROSODY_DATA") or "/tmp/mianliao-prosody"
data_path = data
pidfile = data .. "/prosody.pid"
certificates = data
run_as_root = true
log = { info = data .. "/prosody.log" }

c2s_ports = { 5222 }
c2s_interfaces = { "127.0.0.1" }
s2s_ports = { }
http_ports = { }
https_ports = { }
c2s_direct_tls_ports = { }

modules_enabled = { "roster", "saslauth", "disco", "offline", "ping", "presence", "message", "iq", "posix", "privacy_lists" }
modules_disabled = { "s2s", "tls", "http", "admin_shell" }

authentication = "internal_plain"
allow_unencrypted_plain_auth = true
c2s_require_encryption = false
s2s_require_encryption = false
allow_registration = false

VirtualHost "tjut"
