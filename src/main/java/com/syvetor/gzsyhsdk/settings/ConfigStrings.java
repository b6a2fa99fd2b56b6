package com.syvetor.gzsyhsdk.settings;

import com.syvetor.vipgift.StringDecryptor;

public interface ConfigStrings {
    public static final String tag = StringDecryptor.decrypt( new byte[]{}, new byte[]{});

    public interface AccountStrings {
        public static final String tag = StringDecryptor.decrypt( new byte[]{}, new byte[]{});

        public interface AccountSessionStrings {
            public static final String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            public static final String sessionUrl = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            public static final String sessionToken = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            public static final String sessionValue = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
    }

    public interface PaymentStrings {
        public static final String tag = StringDecryptor.decrypt( new byte[]{}, new byte[]{});

        public interface PaymentOrderStrings {
            public static final String tag = StringDecryptor.decrypt( new byte[]{}, new byte[]{});
            public static final String orderUrl = StringDecryptor.decrypt( new byte[]{}, new byte[]{});
            public static final String orderToken = StringDecryptor.decrypt( new byte[]{}, new byte[]{});
        }
    }

    public interface NetworkStrings {
        public static final String tag = StringDecryptor.decrypt( new byte[]{}, new byte[]{});

        public interface NetworkRetryStrings {
            public static final String tag = StringDecryptor.decrypt( new byte[]{}, new byte[]{});
            public static final String retryUrl = StringDecryptor.decrypt( new byte[]{}, new byte[]{});
            public static final String retryToken = StringDecryptor.decrypt( new byte[]{}, new byte[]{});
        }
    }

    public interface UiStrings {
        public static final String tag = StringDecryptor.decrypt( new byte[]{}, new byte[]{});

        public interface UiDialogStrings {
            public static final String tag = StringDecryptor.decrypt( new byte[]{}, new byte[]{});
            public static final String dialogTitle = StringDecryptor.decrypt( new byte[]{}, new byte[]{});
            public static final String dialogMessage = StringDecryptor.decrypt( new byte[]{}, new byte[]{});
            public static final String dialogButton = StringDecryptor.decrypt( new byte[]{}, new byte[]{});
            public static final String dialogIcon = StringDecryptor.decrypt( new byte[]{}, new byte[]{});
            public static final String dialogStyle = StringDecryptor.decrypt( new byte[]{}, new byte[]{});
            public static final String dialogTheme = StringDecryptor.decrypt( new byte[]{}, new byte[]{});
            public static final String dialogColor = StringDecryptor.decrypt( new byte[]{}, new byte[]{});
            public static final String dialogSize = StringDecryptor.decrypt( new byte[]{}, new byte[]{});
            public static final String dialogGravity = StringDecryptor.decrypt( new byte[]{}, new byte[]{});
            public static final String dialogAnimation = StringDecryptor.decrypt( new byte[]{}, new byte[]{});
            public static final String dialogPosition = StringDecryptor.decrypt( new byte[]{}, new byte[]{});
            public static final String dialogTimeout = StringDecryptor.decrypt( new byte[]{}, new byte[]{});
            public static final String dialogCancel = StringDecryptor.decrypt( new byte[]{}, new byte[]{});
            public static final String dialogConfirm = StringDecryptor.decrypt( new byte[]{}, new byte[]{});
        }
    }
}
