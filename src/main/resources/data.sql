INSERT INTO referencias (ref_id, ref_nombre, ref_grupo) VALUES
    (1, 'Cédula de ciudadanía', 'TIPO_DCTO'),
    (2, 'Tarjeta de identidad', 'TIPO_DCTO'),
    (3, 'Cédula de extranjería', 'TIPO_DCTO'),
    (4, 'Pasaporte', 'TIPO_DCTO')
ON CONFLICT (ref_id) DO NOTHING;
